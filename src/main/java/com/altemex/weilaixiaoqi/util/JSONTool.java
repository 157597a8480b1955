/*
 * Pretty-prints a JSON-like string by scanning it one character at a time, tracking nesting depth
 * and whether it is inside a quoted string. Braces, brackets and commas start new lines indented
 * with one tab per level, colons get a trailing space, and text in single or double quotes is
 * copied unchanged. Existing whitespace is kept, so already formatted input gains extra breaks.
 * Example: {"a":[1,2]} becomes lines {, tab "a": [, two tabs 1, two tabs 2, tab ], }.
 */
package com.altemex.weilaixiaoqi.util;

public class JSONTool {
    /**
     * 功    能: 编译JSON字符串,使其容易查看
     * 参    数: str -- JSON字符串
     * 返 回 值: 易查看的JSON字符串
     */
    public static String stringToJSON(String str) {
        StringBuffer sb = new StringBuffer();
        // str must not be null; an empty string returns an empty string.
        int len = str.length();
        int number = 0;
        // Lets the ] branch keep an empty array as [] on one line.
        char last = '\0';
        char current;
        char quote = '\0';
        // Set after a backslash inside a string, so the next character, even a quote, cannot end
        // the string.
        boolean escaped = false;
        for (int i = 0; i < len; i++) {
            //依次循环,如果不明白意思自己写个例子例如：{'name':'json','sex','man'} 研究一下
            current = str.charAt(i);
            // A quote closes the string only when it matches the opening kind, so an apostrophe
            // inside double quotes is copied as text.
            if (quote != '\0') {
                //字符串内的字符原样输出
                sb.append(current);
                if (escaped) {
                    escaped = false;
                } else if (current == '\\') {
                    escaped = true;
                } else if (current == quote) {
                    quote = '\0';
                }
            } else if (current == '"' || current == '\'') {
                quote = current;
                sb.append(current);
            } else if (current == '{') {
                //遇到 { 就加一
                number++;
                sb.append(current + "\n");
                sb.append(getSpaceOrTab(number));
            } else if (current == '}') {
                //遇到 } 就减一
                number--;
                // Depth drops before the break so the closing brace lines up with its opening
                // line; unbalanced input can push depth below zero, which then gives no tabs.
                sb.append("\n");
                sb.append(getSpaceOrTab(number));
                sb.append(current);
            } else if (current == ',') {
                //遇到 , 换行
                sb.append(current + "\n");
                sb.append(getSpaceOrTab(number));
            } else if (current == ':') {
                //遇到 : 添加一个空格(注意是current+" ")
                sb.append(current + " ");
            } else if (current == '[') {
                number++;
                //处理[]的情况
                char temp = i + 1 < len ? str.charAt(i + 1) : '\0';
                // A ] right after means an empty array, so no break is written and the ] branch
                // then sees last equal to '['.
                if (temp == ']') {
                    sb.append(current);
                } else {
                    sb.append(current + "\n");
                    sb.append(getSpaceOrTab(number));
                }
            } else if (current == ']') {
                number --;
                if (last == '[') {
                    sb.append(current);
                } else {
                    //处理[]的情况
                    sb.append("\n" + getSpaceOrTab(number) + current);
                }
            } else {
                sb.append(current);
            }
            //记录上一个字符
            last = current;
        }
        return sb.toString();
    }

    /**
     * 功    能: 根据层级 找出相应数目 \t
     * 参    数: number -- 缩进层级
     * 返 回 值: 返回该有的 \t 数
     */
    private static String getSpaceOrTab(int number) {
        // Returns an empty string for zero or negative levels.
        StringBuffer sbTab = new StringBuffer();
        for (int i = 0; i < number; i++) {
            sbTab.append('\t');
        }
        return sbTab.toString();
    }
}
