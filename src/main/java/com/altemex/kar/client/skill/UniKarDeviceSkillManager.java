package com.altemex.kar.client.skill;

import android.content.Context;

import com.altemex.kar.skill.device.UniKarDeviceSkillManagerImpl;

/**
 * @ingroup Interface
 * @defgroup UNIKAR-Device-Skill-Interface 设备技能管理类接口
 * @{
 *
 * @if Chinese
 * @ref UNIKAR-Device-Skill-Interface "设备技能管理类接口" 使用说明<br>
 * 控制设备相应技能功能时，需要先申请变量条件
 * <pre>
 * {@code
 *  UniKarDeviceSkillManager mSkill = new UniKarDeviceSkillManager(context);
 * }
 * </pre>
 * UniKarDeviceSkillManager接口为设备技能管理类接口，包括天气、小米网关<br>
 * 后续支持更多类型，开发者集成了设备能力后，直接就可操作<br><br>
 * @endif
 *
 * @if English
 * @ref UNIKAR-Device-Skill-Interface “Device Skill Management Category Interface” Usage Instructions<br>
 * You need to apply for the variable condition when controlling the corresponding skills of the device.<br><br>
 * <pre>
 * {@code
 *  UniKarDeviceSkillManager mSkill = new UniKarDeviceSkillManager(context);
 * }
 * </pre>
 * The UniKarDeviceSkillManager interface is a device skill management class interface, including weather, Xiaomi gateway.<br>
 * The subsequent support for more types, developers integrated device capabilities, can be directly operated.<br><br>
 * @endif
 */
public class UniKarDeviceSkillManager extends UniKarDeviceSkillManagerImpl {

    /**
     * Device skill operations live in UniKarDeviceSkillManagerImpl; this only passes the caller's
     * context up to it.
     */
    public UniKarDeviceSkillManager(Context context) {
        super(context);
    }
}
