package encrypted;

/**
 * Built-in values of the analytics settings. The built-in server address is hidden in this build,
 * so it is empty; ConfigManager.getServerUrl takes the address from its stored setting first.
 */
public class EncryptedStrings {

    public static String decryptedValue = "";
}
