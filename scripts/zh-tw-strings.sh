#!/usr/bin/env bash
# Writes src/main/res/values-zh-rTW: the string files of src/main/res/values converted to traditional
# Chinese with opencc4j (the converter the build has, see pom.xml), for KarApplication.showLanguage on a
# zh-TW phone. Run it again after changing a text in values/ (needs opencc4j in the local Maven repository).
set -euo pipefail
cd "$(dirname "$0")/.."
m2=${MAVEN_REPO:-$HOME/.m2/repository}/com/github/houbb
cp=$m2/opencc4j/1.8.1/opencc4j-1.8.1.jar:$m2/nlp-common/0.0.5/nlp-common-0.0.5.jar:$m2/heaven/0.2.0/heaven-0.2.0.jar
tmp=$(mktemp -d) && trap 'rm -rf "$tmp"' EXIT
cat > "$tmp/ToTraditional.java" <<'JAVA'
import com.github.houbb.opencc4j.util.ZhConverterUtil;
import java.nio.file.Files;
import java.nio.file.Path;

public class ToTraditional {
    public static void main(String[] files) throws Exception {
        for (String file : files) {
            String text = Files.readString(Path.of("src/main/res/values", file));
            Files.writeString(Path.of("src/main/res/values-zh-rTW", file), ZhConverterUtil.toTraditional(text));
        }
    }
}
JAVA
mkdir -p src/main/res/values-zh-rTW
cd src/main/res/values && files=(strings*.xml arrays.xml) && cd - >/dev/null
java -cp "$cp" "$tmp/ToTraditional.java" "${files[@]}"
