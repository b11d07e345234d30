/*
 * Streams an XML string through an XmlPullParser and collects three results into public fields.
 * The first is a map of the text of the tags nested inside one section tag. The second is a list
 * of strings split from one tag's text, and the third is the values of a named attribute on
 * another tag. Tag names, the attribute name, the separator and the input encoding all come from
 * decrypt calls. A call with the same source as the last completed call returns at once. Otherwise
 * all collected fields are reset before reading, so callers read the fields after parse returns.
 */
package app.config2;

import android.util.Xml;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlConfigParser {
    /**
     * Collects the pieces of every matching tag's text, across all such tags in the document.
     */
    public final ArrayList<String> stringList = new ArrayList<>();
    public final ArrayList<String> attributeValues = new ArrayList<>();
    public HashMap<String, String> values;
    public String sourceXml;

    /**
     * Parse errors are printed and swallowed, so fields keep whatever was collected before the
     * error. A null source throws NullPointerException at getBytes.
     */
    public void parse(String source) {
        if (sourceXml != null && sourceXml.equals(source)) return;
        // Stays null unless the section start tag appears, so readers must check for null.
        values = null;
        stringList.clear();
        attributeValues.clear();
        XmlPullParser pullParser = Xml.newPullParser();
        ByteArrayInputStream inputStream = new ByteArrayInputStream(source.getBytes());

        // while set, every start tag's text is stored in values under the tag name
        boolean writeFlag = false;

        try {
            pullParser.setInput(inputStream, HexDecryptUtils.decrypt(new byte[] {}, 41));
            int eventType = pullParser.getEventType();
            // list is replaced at each of five group start tags, and entry is replaced at each
            // attribute-carrying tag. At a certain end tag the current entry is appended to the
            // current list.
            ArrayList<TagAttributes> list = null;
            TagAttributes entry = null;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String name = pullParser.getName();

                        if (HexDecryptUtils.decrypt(new byte[] {}, 148).equals(name)) {
                            list = new ArrayList<>();
                        } else if (HexDecryptUtils.decrypt(new byte[] {}, 134).equals(name)) {
                            list = new ArrayList<>();
                        } else if (HexDecryptUtils.decrypt(new byte[] {}, 108).equals(name)) {
                            list = new ArrayList<>();
                        } else if (HexDecryptUtils.decrypt(new byte[] {}, 114).equals(name)) {
                            list = new ArrayList<>();
                        } else if (HexDecryptUtils.decrypt(new byte[] {}, 117).equals(name)) {
                            list = new ArrayList<>();
                        } else if (HexDecryptUtils.decrypt(new byte[] {}, 95).equals(name)) {
                            // Copies every attribute into a map; if an attribute name repeats, the
                            // last value wins.
                            HashMap<String, String> attributes = new HashMap<>();
                            int attributeCount = pullParser.getAttributeCount();
                            for (int index = 0; index < attributeCount; index++) {
                                attributes.put(pullParser.getAttributeName(index), pullParser.getAttributeValue(index));
                            }
                            entry = new TagAttributes(attributes);
                        } else if (Base64DecryptUtils.decrypt(new byte[] {}, 163).equals(name)) {
                            // A second section tag replaces the map, dropping earlier entries.
                            // Setting writeFlag makes later start tags store their text.
                            values = new HashMap<>();
                            writeFlag = true;
                        } else if (writeFlag) {
                            String text = pullParser.nextText();
                            values.put(name, text);
                        } else if (HexDecryptUtils.decrypt(new byte[] {}, 25).equals(name)) {
                            String text = pullParser.nextText();
                            // Empty text adds nothing. split treats the separator as a regular
                            // expression and drops trailing empty strings, so "a,b,," would yield
                            // two pieces for a comma.
                            if (text.length() > 0) {
                                String[] sArray = text.split(HexDecryptUtils.decrypt(new byte[] {}, 139));
                                if (sArray.length > 0) {
                                    Collections.addAll(stringList, sArray);
                                }
                            }
                        } else if (HexDecryptUtils.decrypt(new byte[] {}, 115).equals(name)) {
                            // Uses no namespace; a tag without the attribute adds nothing.
                            String valueValue = pullParser.getAttributeValue(null, Base64DecryptUtils.decrypt(new byte[] {}, 195));
                            if (valueValue != null) {
                                attributeValues.add(valueValue);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        name = pullParser.getName();

                        if (HexDecryptUtils.decrypt(new byte[] {}, 92).equals(name)) {
                            if (list != null) {
                                // If this end tag comes before any attribute-carrying tag, entry
                                // is still null and null is added.
                                list.add(entry);
                            }
                        } else if (Base64DecryptUtils.decrypt(new byte[] {}, 116).equals(name)) {
                            // Only stops capturing; values keeps what was stored.
                            writeFlag = false;
                        }
                        break;
                    default:
                }

                eventType = pullParser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }

        // Recorded even after an error, so the same failing input is not parsed again.
        sourceXml = source;
    }
}
