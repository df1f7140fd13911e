/*
 * Represents one home section as a list of blocks and an int section type, built either through
 * setters or from a JSON object. equals compares the type and the block lists, the lists through
 * List.equals and so through each block's own equals.
 */
package com.cyderia.android.home.data;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class HomeSection implements Serializable {
    private static final long serialVersionUID = 7972476705458508232L;
    private List<HomeBlock> blocks;
    private int sectionType;

    public HomeSection() {
    }

    /**
     * Parses the blocks entry as a JSON array string into HomeBlock objects with fastjson; optInt
     * yields 0 when sectionType is absent or not a number.
     */
    public HomeSection(JSONObject lotteryCardObj) {
        this.blocks = JSON.parseArray(lotteryCardObj.optString("blocks"), HomeBlock.class);
        this.sectionType = lotteryCardObj.optInt("sectionType");
    }

    public List<HomeBlock> getBlocks() {
        return blocks;
    }

    public void setBlocks(List<HomeBlock> blocks) {
        this.blocks = blocks;
    }

    public int getSectionType() {
        return sectionType;
    }

    public void setSectionType(int sectionType) {
        this.sectionType = sectionType;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (this == o) {
            return true;
        } else if (o instanceof HomeSection) {
            HomeSection target = (HomeSection) o;
            // 添加部分数据为null的容错机制
            if (this.sectionType != target.sectionType || ((this.blocks == null && target.blocks != null) || (this.blocks != null && !this.blocks.equals(target.blocks)))) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        return blocks + ", " + sectionType + ", " + blocks;
    }

}
