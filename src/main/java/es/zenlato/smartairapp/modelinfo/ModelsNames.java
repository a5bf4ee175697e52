/*
 * Holds one process-wide list of model names: getInstance creates the holder on first use, the
 * list stays null until it is set, and the setter stores the given list reference as it is.
 */
package es.zenlato.smartairapp.modelinfo;

import java.util.ArrayList;

public class ModelsNames {
    private static ModelsNames mInstance= null;
    private ArrayList<String> modelNamesArray;

    private ModelsNames(){

    }

    public static ModelsNames getInstance() {
        if(mInstance == null) {
            mInstance = new ModelsNames();
        }
        return mInstance;
    }


    public ArrayList<String> getModelNamesArray() {
        return modelNamesArray;
    }


    public void setModelNamesArray(ArrayList<String> modelNamesArray) {
        this.modelNamesArray = modelNamesArray;
    }

}
