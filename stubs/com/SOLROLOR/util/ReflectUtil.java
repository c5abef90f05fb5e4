// Stand-in for the SOLROLOR SDK's reflection helper: sets a (private) field found up the class tree.
package com.SOLROLOR.util;

import java.lang.reflect.Field;

public class ReflectUtil {
    public static void setFieldValue(Object target, String name, Object value) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                field.set(target, value);
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Exception e) {
                ErrorLogger.log(e);
                return;
            }
        }
    }
}
