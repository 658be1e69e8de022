/*
 * Converts between XML text and JAXB-annotated objects. xmlToObject builds a JAXB context for the
 * given class and unmarshals through a namespace-aware SAX reader set to skip external entities
 * and external DTDs. objectToXML marshals an object with indented output and returns it as a UTF-8
 * string.
 */
package br.com.velnebex.codigos.utils;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public final class XmlUtils {

    private XmlUtils() {
        throw new IllegalArgumentException("No XmlUtils!");
    }

    /**
     * The result is cast unchecked to whatever T the caller expects, so a type mismatch shows up
     * as ClassCastException at the call site.
     */
    @SuppressWarnings("unchecked")
    public static <T> T xmlToObject(String entrada, Class<?> clazz) throws Exception {

        // A new context is built on every call.
        JAXBContext context = JAXBContext.newInstance(clazz);

        // parser sem entidades externas
        SAXParserFactory parserFactory = SAXParserFactory.newInstance();
        // Namespace awareness is needed because JAXB matches elements by namespace URI.
        parserFactory.setNamespaceAware(true);
        parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // setFeature throws if the parser does not recognize a feature, and that exception
        // propagates out of the method.
        parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        XMLReader reader = parserFactory.newSAXParser().getXMLReader();

        Unmarshaller unmarshaller = context.createUnmarshaller();
        // Parsed from the characters, so no charset is guessed from bytes.
        return (T) unmarshaller.unmarshal(new SAXSource(reader, new InputSource(new StringReader(entrada))));
    }

    public static String objectToXML(Object entrada) throws Exception {
        final ByteArrayOutputStream os = new ByteArrayOutputStream();

        // The context comes from the runtime class, so entrada must be a type JAXB can bind, such
        // as one annotated with @XmlRootElement; a null argument throws NullPointerException here.
        JAXBContext context = JAXBContext.newInstance(entrada.getClass());
        Marshaller marshaller = context.createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
        marshaller.marshal(entrada, os);

        // The marshaller writes UTF-8.
        return os.toString(StandardCharsets.UTF_8);
    }

}
