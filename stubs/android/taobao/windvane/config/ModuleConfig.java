// Stand-in for WindVane's ModuleConfig: module switches; a = URL interception on.
package android.taobao.windvane.config;

public class ModuleConfig {
    private static final ModuleConfig instance = new ModuleConfig();
    public boolean a;

    public static ModuleConfig a() {
        return instance;
    }
}
