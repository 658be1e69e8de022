/*
 * Holds what both serializer directions share: the class-name mapping, the field order both sides
 * walk, and a text log buffer.
 */
package swap.connection.serializable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/**
 * <p>
 * Base for the reflection-based serializers that write objects through GZIP.
 * </p>
 */
public abstract class SerialZipStream {

    public static final Charset CHARSET = Charset.forName("UTF-8");

    /**
     * Removes every "legacy." from a name that contains "legacy"; for example, a.legacy.B becomes
     * a.B, while a.legacyX.B stays as it is.
     */
    public static String convertName(String name) {
        if (name.contains("legacy")) {
            name = name.replace("legacy.", "");
        }
        return name;
    }

    private StringBuilder log = new StringBuilder();

    protected void log(String msg) {
        log.append("\n").append(msg);
    }

    public String getLog() {
        return log.toString();
    }

    protected ArrayList<Field> getFields(Class classIn) {
        ArrayList<Field> declaredFields = new ArrayList();

        // Walks up from the given class, collecting each class's declared fields, private ones
        // included, until it reaches a class whose name contains java.lang.Object.
        Class classProcess = classIn;
        do {
            if (classProcess.getName().contains("java.lang.Object")) {
                classProcess = null;
            } else {
                declaredFields.addAll(Arrays.asList(classProcess.getDeclaredFields()));
                classProcess = classProcess.getSuperclass();
            }
        } while (classProcess != null);

        ArrayList<Field> fields = new ArrayList();
        for (Field declaredField : declaredFields) {
            // Only static fields are dropped; transient ones stay in.
            if (!Modifier.isStatic(declaredField.getModifiers())) {
                fields.add(declaredField);
            }
        }

        // descending by field name, so reader and writer agree on the order
        Collections.sort(fields, new Comparator<Field>() {
            @Override
            public int compare(Field item1, Field item2) {
                // Example: fields age, name and id come out as name, id, age; the sort is stable,
                // so two fields sharing a name keep the subclass one before the superclass one.
                return item2.getName().compareTo(item1.getName());
            }
        });

        return fields;
    }

}
