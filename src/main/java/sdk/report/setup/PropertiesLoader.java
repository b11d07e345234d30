package sdk.report.setup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Objects;
import java.util.Properties;

public class PropertiesLoader {
    public static HashMap<String, Properties> sections;
    public static Properties currentSection;

    // A section header line opens a new section; key=value lines are added to the current one
    public static void parseLine(String line) {
        line = line.trim();
        if (line.matches(Base64DecryptUtils.decrypt(new byte[]{}, 199))) {
            line = line.replaceFirst(Base64DecryptUtils.decrypt(new byte[]{}, 170), HexDecryptUtils.decrypt(new byte[]{}, 77));
            currentSection = new Properties();
            sections.put(line, currentSection);
        } else if (line.matches(Base64DecryptUtils.decrypt(new byte[]{}, 200))) {
            if (currentSection != null) {
                int index = line.indexOf('=');
                String key = line.substring(0, index).trim();
                String value = line.substring(index + 1).trim();

                currentSection.put(key, value);
            }
        }
    }

    public static void loadFile(File file) throws IOException {
        sections = new HashMap<>();
        FileInputStream fileInput = new FileInputStream(file);
        String line;
        InputStreamReader inputStream = new InputStreamReader(fileInput);
        BufferedReader bufferedReader = new BufferedReader(inputStream);
        while ((line = bufferedReader.readLine()) != null) {
            parseLine(line);
        }
        fileInput.close();
    }

    public static String lookup(String name, String section) {
        if (!sections.containsKey(section))
            return null;
        if (!sections.get(section).containsKey(name))
            return null;

        return String.valueOf(Objects.requireNonNull(sections.get(section)).get(name));
    }
}
