/*
 * Parses an XML string with the DOM API into a flat map and serves lookups from it with a fallback
 * default. Each direct child element of the root is stored under its tag name, with the node value
 * of that child's own first child node as the value. fromXml creates and fills a fresh instance,
 * while fill can also be called on an existing one and adds to its map.
 */
package app.config2;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class DomXmlParser {

    public final HashMap<String, String> values = new HashMap<>();

    /**
     * Returns null both for null or empty input and for input that fails to parse, so callers must
     * check for null.
     */
    public static DomXmlParser fromXml(String xml) {
        if (TextUtils.isEmpty(xml)) {
            return null;
        }

        DomXmlParser config = new DomXmlParser();
        return config.fill(xml) ? config : null;
    }

    public final boolean fill(String xml) {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

        DocumentBuilder builder;
        try {
            builder = factory.newDocumentBuilder();
            // getBytes() uses the platform default charset, so how non-ASCII text is read depends
            // on that setting.
            Document document = builder.parse(new ByteArrayInputStream(xml.getBytes()));

            Element root = document.getDocumentElement();
            if (root != null) {
                NodeList childList = root.getChildNodes();

                for (int i = 0; i < childList.getLength(); i++) {
                    Node child = childList.item(i);
                    if (child == null || child.getNodeType() != Node.ELEMENT_NODE) {
                        continue;
                    }

                    Element element = (Element)child;
                    // Only the first child node is read. For <a>text</a> that is the text node, so
                    // "text" is stored. If the first child is an element, its node value is null
                    // and null is stored. A repeated tag name keeps the last value.
                    if (element.getFirstChild() != null) {
                        values.put(element.getNodeName(), element.getFirstChild().getNodeValue());
                    }
                }
            }

            // Also returns true when the root has no element children; only a parser exception
            // gives false.
            return true;
        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public String getValue(String key, String defaultValue) {
        // A key mapped to null returns null rather than defaultValue.
        return values.containsKey(key) ? values.get(key) : defaultValue;
    }
}
