package app.dialog.view;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import app.asset.loader.AssetLoader;

/**
 * The fee points (billing points) of a pay plugin, from its XML asset: each child element of the
 * root is one fee point, {@code <item id="1" version="0">text shown to the game</item>}.
 */
public class ConfigXmlParser {

    public static class ConfigItem {
        public int id;
        public int version;
        public String content = "";

        public int getId() {
            return id;
        }

        public int getVersion() {
            return version;
        }

        public String getContent() {
            return content;
        }
    }

    private final List<ConfigItem> items = new ArrayList<>();
    private String xmlContent = "";

    /** Reads the fee points from the app's asset of that name. */
    public void load(Context context, String assetName) {
        parse(AssetLoader.readContent(context, assetName));
    }

    public void parse(String xml) {
        items.clear();
        xmlContent = xml == null ? "" : xml;
        if (xmlContent.isEmpty()) {
            return;
        }
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xmlContent.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
            NodeList children = root.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                Node node = children.item(i);
                if (node.getNodeType() != Node.ELEMENT_NODE) {
                    continue;
                }
                Element element = (Element) node;
                ConfigItem item = new ConfigItem();
                item.id = toInt(element.getAttribute("id"));
                item.version = toInt(element.getAttribute("version"));
                item.content = element.getTextContent().trim();
                items.add(item);
            }
        } catch (Exception e) {
            items.clear();
        }
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getContent() {
        return xmlContent;
    }

    public String getXmlContent() {
        return xmlContent;
    }

    public int getItemCount() {
        return items.size();
    }

    public ConfigItem getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public ConfigItem findItemById(int id) {
        for (ConfigItem item : items) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }
}
