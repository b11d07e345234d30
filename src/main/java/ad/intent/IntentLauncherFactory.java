package ad.intent;

public class IntentLauncherFactory {

    /**
     * 创建默认 IntentLauncher
     * @return IntentLauncher 实例
     */
    public static IntentLauncher createLauncher() {
        return new DefaultIntentLauncher();
    }

}
