/*
 * Parses XML into a list of items, one per element directly under the root, and keeps the raw
 * text; load reads an asset and hands it to parse, and the lookup methods read the list that parse
 * filled.
 */
package app.dialog.view;

import android.content.Context;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * A fee/config list read from an XML asset: each element under the root is one item, with integer
 * "id" and "version" attributes and its text as content.
 */
public class ConfigXmlParser {
    public final List<ConfigItem> items = new ArrayList<>();
    /**
     * The last text given to parse, kept even when parsing fails.
     */
    public String xmlContent = "";

    public static class ConfigItem {
        public final int id;
        public final String content;
        public final int version;

        public ConfigItem(int id, String content, int version) {
            this.id = id;
            this.content = content;
            this.version = version;
        }

        public int getVersion() {
            return version;
        }

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }
    }

    /** Reads the asset {@code name}; leaves the list empty when it is missing or not XML. */
    public boolean load(Context context, String name) {
        // Clearing first means a missing asset leaves an empty list, not the previous one.
        items.clear();
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return parse(out.toString(StandardCharsets.UTF_8.name()));
        } catch (Exception e) {
            return false;
        }
    }

    public boolean parse(String xml) {
        items.clear();
        xmlContent = xml;
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
            NodeList nodes = root.getChildNodes();
            // Only direct children count; text, comment and other non-element nodes are skipped
            // but still advance i.
            for (int i = 0; i < nodes.getLength(); i++) {
                Node node = nodes.item(i);
                if (node instanceof Element) {
                    String id = ((Element) node).getAttribute("id");
                    String version = ((Element) node).getAttribute("version");
                    // A missing id becomes the child's position: in <r>\n<a/></r> the whitespace
                    // text is node 0, so a gets id 1; a non-numeric id or version throws, parse
                    // returns false and items already added stay.
                    items.add(new ConfigItem(id.isEmpty() ? i : Integer.parseInt(id.trim()), node.getTextContent().trim(),
                            version.isEmpty() ? 0 : Integer.parseInt(version.trim())));
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public int getItemCount() {
        return items.size();
    }

    public ConfigItem getItem(int position) {
        // Out-of-range positions give null rather than throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /**
     * Linear search; with duplicate ids the first in document order wins.
     */
    public ConfigItem findItemById(int id) {
        for (ConfigItem item : items) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * Same raw XML as getXmlContent, not an item's content.
     */
    public String getContent() {
        return xmlContent;
    }

    public String getXmlContent() {
        return xmlContent;
    }
}
