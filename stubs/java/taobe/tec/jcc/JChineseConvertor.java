// Stand-in for JChineseConvertor (Traditional/Simplified Chinese conversion library, not on Maven
// Central): hands on to opencc4j.
package taobe.tec.jcc;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.io.IOException;

public class JChineseConvertor {
    private static JChineseConvertor instance;

    public static synchronized JChineseConvertor getInstance() throws IOException {
        if (instance == null) {
            instance = new JChineseConvertor();
        }
        return instance;
    }

    /** Traditional to Simplified. */
    public String t2s(String text) {
        return ZhConverterUtil.toSimple(text);
    }

    /** Simplified to Traditional. */
    public String s2t(String text) {
        return ZhConverterUtil.toTraditional(text);
    }
}
