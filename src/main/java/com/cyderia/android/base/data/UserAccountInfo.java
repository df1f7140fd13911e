/*
 * Serializable holder that groups a user's BeanInfo and MemberInfo so they travel together. It has
 * plain getters and setters with no validation, and either part stays null until it is set.
 */
package com.cyderia.android.base.data;

import com.cyderia.android.base.beanmanager.BeanInfo;
import com.cyderia.android.base.member.MemberInfo;

import java.io.Serializable;

/**
 * 聚合用户账户信息类
 */
public class UserAccountInfo implements Serializable {

    /**
     * A fixed value keeps serialized forms readable across compatible changes to the class.
     */
    private static final long serialVersionUID = 1017272331697692458L;
    private BeanInfo beanInfo;//彩豆
    private MemberInfo memberInfo;//会员

    public BeanInfo getBeanInfo() {
        return beanInfo;
    }

    public void setBeanInfo(BeanInfo beanInfo) {
        this.beanInfo = beanInfo;
    }

    public MemberInfo getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(MemberInfo memberInfo) {
        this.memberInfo = memberInfo;
    }
}
