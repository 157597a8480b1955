// Stand-in for taobe.tec.jcc.JChineseConvertor (simplified <-> traditional Chinese). Hands on to
// opencc4j (com.github.houbb:opencc4j, ZhConverterUtil).
package taobe.tec.jcc;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.io.IOException;

public class JChineseConvertor {
    private static JChineseConvertor instance;

    private JChineseConvertor() {
    }

    /** The original reads its tables from disk here, hence IOException; opencc4j loads its own. */
    public static synchronized JChineseConvertor getInstance() throws IOException {
        if (instance == null) {
            instance = new JChineseConvertor();
        }
        return instance;
    }

    public String s2t(String text) {
        return ZhConverterUtil.toTraditional(text);
    }

    public String t2s(String text) {
        return ZhConverterUtil.toSimple(text);
    }
}
