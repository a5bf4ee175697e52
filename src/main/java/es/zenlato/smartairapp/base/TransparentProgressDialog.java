/*
 * A dialog with no title and a transparent window that holds only an ImageView of the given
 * drawable. It spins that image around its centre while shown and cannot be cancelled with the
 * back key. The rotation is created in show, so every show starts a fresh animation, and the ring
 * keeps turning until the dialog is dismissed.
 */
package es.zenlato.smartairapp.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * Dialogo sin marco ni fondo que muestra la imagen dada girando mientras se espera.
 */
public class TransparentProgressDialog extends Dialog {

    private ImageView ivRing;

    public TransparentProgressDialog(Context context, int drawableId) {
        super(context);
        // The title feature has to be requested before setContentView, which is why this call
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        ivRing = new ImageView(context);
        ivRing.setImageResource(drawableId);
        setContentView(ivRing);
    }

    @Override
    public void show() {
        super.show();
        // Pivots of 0.5 relative to the view's own size put the rotation centre in the middle of
        // the image.
        RotateAnimation rotation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setRepeatCount(Animation.INFINITE);
        // With a linear interpolator, infinite repeats and 1000 ms per turn, the image turns at a
        // steady one revolution per second.
        rotation.setDuration(1000);
        ivRing.startAnimation(rotation);
    }
}
