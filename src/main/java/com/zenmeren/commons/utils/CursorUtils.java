package com.zenmeren.commons.utils;

import android.database.Cursor;

import java.util.Date;

public class CursorUtils {
    
    /**
     * Función encargada de mapear el valor de un cursor según el tipo.
     */
    public static Integer getInteger(final Cursor cursor, final int position) {
        // The null check keeps SQL NULL apart from 0, which getInt would return for it.
        return cursor.isNull(position) ? null : cursor.getInt(position);
    }
    
    public static Boolean getBoolean(final Cursor cursor, final int position) {
        // Only 1 maps to true. Any other non-null value, such as 2, is false.
        return cursor.isNull(position) ? null : cursor.getInt(position) == 1;
    }
    
    /**
     * Función encargada de mapear el valor de un cursor según el tipo.
     */
    public static String getString(final Cursor cursor, final int position) {
        return cursor.isNull(position) ? null : cursor.getString(position);
    }
    
    /**
     * Función encargada de mapear el valor de un cursor según el tipo.
     */
    public static Long getLong(final Cursor cursor, final int position) {
        return cursor.isNull(position) ? null : cursor.getLong(position);
    }
    /**
     * Función encargada de mapear el valor de un cursor según el tipo.
     */
    public static Float getFloat(final Cursor cursor, final int position) {
        return cursor.isNull(position) ? null : cursor.getFloat(position);
    }
    /**
     * Función encargada de mapear el valor de un cursor según el tipo.
     */
    public static Date getDate(final Cursor cursor, final int position) {
        // The column is read as milliseconds since the epoch.
        return cursor.isNull(position) ? null : new Date(getLong(cursor, position));
    }
    
}
