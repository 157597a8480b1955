package com.altemex.kar.client.skill;

import android.content.Context;

import com.altemex.kar.audio.UniKarMusicSkillManagerImpl;

/**
 * @ingroup Interface
 * @defgroup UNIKAR-Skill-Interface  技能技能管理类接口
 * @{
 *
 * @if Chinese
 * @ref UNIKAR-Skill-Interface "技能技能管理类接口" 使用说明<br>
 * 在需要调用功能页面申明变量
 * <pre>
 * {@code
 *  UniKarMusicSkillManager mSkill = new UniKarMusicSkillManager(context);
 * }
 * </pre>
 * UniKarMusicSkillManager接口提供所有音频节目控制接口，包括有声书，音乐，儿歌<br><br>
 * @endif
 *
 * @if English
 * @ref UNIKAR-Skill-Interface "Skills Skill Management Category Interface" Instruction Description<br>
 *In the requirements page, the required page needs to declare variables.<br><br>
 * <pre>
 * {@code
 *  UniKarMusicSkillManager mSkill = new UniKarMusicSkillManager(context);
 * }
 * </pre>
 * The UniKarMusicSkillManager interface provides all audio program control interfaces, including audiobooks, music, and songs.<br><br>
 * @endif
 */
public class UniKarMusicSkillManager extends UniKarMusicSkillManagerImpl {

    /**
     * Audio program control lives in UniKarMusicSkillManagerImpl; this only passes the caller's
     * context up to it.
     */
    public UniKarMusicSkillManager(Context context) {
        super(context);
    }
}
