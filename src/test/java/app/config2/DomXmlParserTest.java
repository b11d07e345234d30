package app.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** DomXmlParser: the text of the root's child elements by name; no parser for broken XML. */
public class DomXmlParserTest {

    @Test
    public void readsChildElementsAndRejectsBrokenXml() {
        DomXmlParser parser = DomXmlParser.fromXml("<cfg><a>1</a><b>two</b><c/></cfg>");
        assertEquals("1", parser.getValue("a", "x"));
        assertEquals("two", parser.getValue("b", "x"));
        assertEquals("x", parser.getValue("c", "x"));
        assertNull(DomXmlParser.fromXml("<cfg><a>"));
    }
}
