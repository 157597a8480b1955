/*
 * Music playback commands, each pairing a numeric code with a Chinese description of the action.
 */
package com.altemex.kar.client.skill;

public enum MusicCommadEnum {
    /**
     * The codes run from 1 to 6 in declaration order, so getCommand() equals ordinal() + 1 here;
     * NEXT gives 1 and PLAY gives 6.
     */
    NEXT(1, "下一首"), PREV(2, "上一首"), VOLUP(3, "增大音量"),
    VOLLOW(4, "减小音量"), STOP(5, "停止播放"), PLAY(6, "开始播放");
    private int command;
    private String describe;

    private MusicCommadEnum(int command, String describe) {
        setCommand(command);
        setDescribe(describe);
    }

    public int getCommand() {
        return command;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
