/*
 * Base for serializers bound to a concrete model Class, which subclasses use to create and inspect
 * model instances.
 */
package com.prisalia.lib.willcommon.serial;

import java.io.BufferedReader;
import java.io.Reader;

/**
 *
 *
 * @param <M> Type Of Model
 */
public abstract class AbstractSerializer<M> implements Serializer<M> {


    protected Class<M> modelClass;

    public AbstractSerializer(Class<M> modelClass) {
        this.modelClass = modelClass;

    }

    /**
     * Joins lines with no separator, so "a=1\nb=2" becomes "a=1b=2"; a null reader gives "" and a
     * read error is printed and also gives "".
     */
    protected static String readAll(Reader in) {
        if (in == null) {
            return "";
        } else {
            String text = "";
            try {
                BufferedReader reader = new BufferedReader(in);
                StringBuffer buffer = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                text = buffer.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return text;
        }
    }

}
