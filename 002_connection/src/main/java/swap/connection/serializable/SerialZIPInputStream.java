/*
 * Rebuilds objects from frames written by SerialZIPOutputStream. Each read call takes one frame, a
 * length-prefixed block of GZIP data, unpacks it, reads a class name, creates that class through
 * its no-argument constructor and fills its non-static fields in getFields order, recursing into
 * nested objects and lists. Each field value is preceded by a presence flag. Every class name
 * passes the allowed set before it is loaded, so classes outside the defaults must be passed to
 * allow before read.
 */
package swap.connection.serializable;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.GZIPInputStream;

public class SerialZIPInputStream extends SerialZipStream implements Closeable {

    private DataInputStream mainStream;

    /**
     * The classes read may create, by the name the stream gives: the format's own value types,
     * Object (the name a null list element is written under) and those handed to allow. Any other
     * name is refused before its class is loaded.
     */
    private final Set<String> allowed = new HashSet<>(Arrays.asList(Object.class.getName(),
            Integer.class.getName(), Long.class.getName(), Double.class.getName(), Float.class.getName(),
            Boolean.class.getName(), Date.class.getName(), String.class.getName(), byte[].class.getName(),
            ArrayList.class.getName()));

    public SerialZIPInputStream(byte[] data) {
        mainStream = new DataInputStream(
                new ByteArrayInputStream(data)
        );
    }

    public SerialZIPInputStream(InputStream inputStream) {
        if (inputStream instanceof DataInputStream) {
            mainStream = (DataInputStream) inputStream;
        } else {
            mainStream = new DataInputStream(inputStream);
        }
    }

    @Override
    public void close() throws IOException {
        mainStream.close();
    }

    /**
     * Lets read create objects of these classes too, such as the class of the object written and
     * of the objects it holds.
     */
    public SerialZIPInputStream allow(Class... classes) {
        for (Class tClass : classes) {
            allowed.add(tClass.getName());
        }
        return this;
    }

    /**
     * The check uses the name as it arrives, which the writer has passed through convertName, so a
     * class registered by allow matches only if convertName leaves its name unchanged.
     */
    private Class forName(String sClass) throws ClassNotFoundException {
        if (!allowed.contains(sClass)) {
            throw new ClassNotFoundException(sClass + " is not allowed");
        }
        return Class.forName(sClass);
    }

    /**
     * The length comes from the stream, so the array grows with the bytes that really arrive.
     */
    private byte[] readBytes(DataInputStream stream) throws IOException {
        // Example: a prefix of 5 followed by only 3 bytes gives a 3-byte array and an
        // EOFException; a negative prefix makes readNBytes throw IllegalArgumentException.
        int length = stream.readInt();
        byte[] data = stream.readNBytes(length);
        if (data.length < length) {
            throw new EOFException();
        }
        return data;
    }

    private Object read(DataInputStream stream, Class tClass) throws IllegalArgumentException, IllegalAccessException, IOException, ClassNotFoundException, InstantiationException {
        // The flag written before every value; false means null, and nothing else follows for that
        // value.
        if (!stream.readBoolean()) {
            return null;
        }

        // Branches are tried in this order, which must match the writer's. isAssignableFrom also
        // accepts supertypes, so a declared type of Number or Object lands on the Integer branch.
        if (tClass.isAssignableFrom(int.class) || tClass.isAssignableFrom(Integer.class)) {
            return stream.readInt();
        } else if (tClass.isAssignableFrom(long.class) || tClass.isAssignableFrom(Long.class)) {
            return stream.readLong();
        } else if (tClass.isAssignableFrom(double.class) || tClass.isAssignableFrom(Double.class)) {
            return stream.readDouble();
        } else if (tClass.isAssignableFrom(float.class) || tClass.isAssignableFrom(Float.class)) {
            return stream.readFloat();
        } else if (tClass.isAssignableFrom(boolean.class) || tClass.isAssignableFrom(Boolean.class)) {
            return stream.readBoolean();
        } else if (tClass.isAssignableFrom(Date.class)) {
            return new Date(stream.readLong());
        } else if (tClass.isAssignableFrom(String.class)) {
            return stream.readUTF();
        } else if (tClass.isAssignableFrom(byte[].class)) {
            return readBytes(stream);
        } else if (tClass.isAssignableFrom(ArrayList.class)) {
            // A list is its size, then for each element a class name and that element's flagged
            // value, read by the element's class and not by a declared type.
            ArrayList list = new ArrayList();
            int max = stream.readInt();
            for (int cont = 0; cont < max; cont++) {
                String sClass = stream.readUTF();
                Class tClassLocal = forName(sClass);
                list.add(read(stream, tClassLocal));
            }
            return list;
        } else {
            // Any other type is a nested object that carries its own class name.
            return read(stream);
        }
    }

    private Object read(DataInputStream stream) throws IllegalArgumentException, ClassNotFoundException, IOException, InstantiationException, IllegalAccessException {
        String sClass = stream.readUTF();
        // newInstance needs a no-argument constructor the code can reach; only non-null values
        // overwrite fields afterwards, so a null in the stream keeps whatever that constructor
        // set.
        Object object = forName(sClass).newInstance();
        // When the created instance is an ArrayList or a supertype of it, such as Object, it is
        // discarded and a flagged list is read in its place.
        if (object.getClass().isAssignableFrom(ArrayList.class)) {
            return read(stream, ArrayList.class);
        }
        ArrayList<Field> fields = getFields(object.getClass());
        for (Field field : fields) {
            field.setAccessible(true);
            Object value = read(stream, field.getType());
            if (value != null) {
                field.set(object, value);
            }
            field.setAccessible(false);
        }
        return object;
    }

    public Object read() throws IOException, ClassNotFoundException, InstantiationException, IllegalAccessException {
        // Only this frame's bytes are taken from mainStream, so closing zip afterwards leaves
        // mainStream at the start of the next frame.
        byte[] data = readBytes(mainStream);
        ByteArrayInputStream buffer = new ByteArrayInputStream(data);
        GZIPInputStream zip = new GZIPInputStream(buffer);
        DataInputStream stream = new DataInputStream(zip);
        try {
            return read(stream);
        } finally {
            zip.close();
        }
    }
}
