/*
 * Holds the home page content as an ordered list of sections plus two free-form strings, and
 * compares two instances by walking their sections and blocks pair by pair. equals checks the
 * section count, then for each index the section type, the block count and a fixed list of block
 * fields, and stops at the first difference. weexconfig and homeAttach take no part in the
 * comparison.
 */
package com.cyderia.android.home.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户home数据
 */
public class HomeOutterInfo implements Serializable {
    private static final long serialVersionUID = -8871537586217666256L;

    /**
     * Returns the live list, so changes the caller makes alter this object and its equals result.
     */
    public ArrayList<HomeSection> getMain() {
        return main;
    }

    public void setMain(ArrayList<HomeSection> main) {
        this.main = main;
    }

    /**
     * Starts empty, so a fresh instance has zero sections and equals another fresh one.
     */
    private ArrayList<HomeSection> main = new ArrayList<>();
    private String weexconfig;

    public String getWeexconfig() {
        return weexconfig;
    }

    public void setWeexconfig(String weexconfig) {
        this.weexconfig = weexconfig;
    }

    public String getHomeAttach() {
        return homeAttach;
    }

    public void setHomeAttach(String homeAttach) {
        this.homeAttach = homeAttach;
    }

    private String homeAttach;

    /**
     * Sections are paired by position, so the same sections in a different order compare unequal.
     * Blocks are compared through their getters rather than HomeBlock.equals, covering data,
     * dataType, type, desc, descOpenUrl, subTitle, title and iconUrl.
     */
    @Override
    public boolean equals(Object o) {
        // equal starts false, so a non-matching type or a size mismatch falls through and
        // returns false.
        boolean equal = false;
        if (o == null) {
            equal = false;
        } else if (this == o) {
            equal = true;
        } else if (o instanceof HomeOutterInfo) {
            HomeOutterInfo target = (HomeOutterInfo) o;
            ArrayList<HomeSection> mainList = target.getMain();
            // Different section counts make the result unequal; equal counts, including two empty
            // lists, start out equal.
            if (this.main.size() == mainList.size()) {
                equal = true;
                int i = 0;
                for (HomeSection localSection : this.main) {
                    HomeSection serviceSection = mainList.get(i);
                    // Section types are ints compared by value; a mismatch ends the comparison as
                    // unequal.
                    if (localSection.getSectionType() == serviceSection.getSectionType()) {
                        List<HomeBlock> localHomeBlocks = localSection.getBlocks();
                        List<HomeBlock> serviceHomeBlocks = serviceSection.getBlocks();
                        // Two null block lists match without inspecting anything; i must still
                        // advance so that the next section is paired with the right index.
                        if (localHomeBlocks == null && serviceHomeBlocks == null) {
                            equal = true;
                            i++;
                            continue;
                        }
                        // A null list counts as size 0, so null against an empty list also
                        // matches: the inner loop never runs and equal keeps its true value.
                        int localHomeBlockSize = localHomeBlocks == null ? 0 : localHomeBlocks.size();
                        int serviceHomeBlockSize = serviceHomeBlocks == null ? 0 : serviceHomeBlocks.size();
                        if (localHomeBlockSize == serviceHomeBlockSize) {
                            for (int index = 0; index < localHomeBlockSize; index++) {
                                HomeBlock localHomeBlock = localHomeBlocks.get(index);
                                HomeBlock serviceHomeBlock = serviceHomeBlocks.get(index);
                                // Each field pair is checked in two steps: local null with a
                                // non-null service value, then a non-null local value not equal to
                                // the service value; two nulls pass. The first failing field sets
                                // equal to false and leaves the block loop.
                                if (localHomeBlock.getData() == null && serviceHomeBlock.getData() != null) {
                                    equal = false;
                                    break;
                                } else if (localHomeBlock.getData() != null && !localHomeBlock.getData().equals(serviceHomeBlock.getData())) {
                                    equal = false;
                                    break;
                                } else if (localHomeBlock.getDataType() == null && serviceHomeBlock.getDataType() != null) {
                                    equal = false;
                                    break;
                                } else if (localHomeBlock.getDataType() != null && !localHomeBlock.getDataType().equals(serviceHomeBlock.getDataType())) {
                                    equal = false;
                                    break;
                                } else if (localHomeBlock.getType() != serviceHomeBlock.getType()) {
                                    equal = false;
                                    break;
                                } else if (localHomeBlock.getDesc() == null && serviceHomeBlock.getDesc() != null) {
                                    equal = false;
                                    break;
                                } else if (localHomeBlock.getDesc() != null && !localHomeBlock.getDesc().equals(serviceHomeBlock.getDesc())) {
                                    equal = false;
                                    break;
                                }
                                //url
                                else if (localHomeBlock.getDescOpenUrl() == null && serviceHomeBlock.getDescOpenUrl() != null) {
                                    equal = false;
                                    break;
                                } else if (localHomeBlock.getDescOpenUrl() != null && !localHomeBlock.getDescOpenUrl().equals(serviceHomeBlock.getDescOpenUrl())) {
                                    equal = false;
                                    break;
                                } else if (localHomeBlock.getSubTitle() == null && serviceHomeBlock.getSubTitle() != null) {
                                    equal = false;
                                    break;
                                } else if (localHomeBlock.getSubTitle() != null && !localHomeBlock.getSubTitle().equals(serviceHomeBlock.getSubTitle())) {
                                    equal = false;
                                    break;
                                } else if (localHomeBlock.getTitle() == null && serviceHomeBlock.getTitle() != null) {
                                    equal = false;
                                    break;
                                } else if (localHomeBlock.getTitle() != null && !localHomeBlock.getTitle().equals(serviceHomeBlock.getTitle())) {
                                    equal = false;
                                    break;
                                } else if (localHomeBlock.getIconUrl() == null && serviceHomeBlock.getIconUrl() != null) {
                                    equal = false;
                                    break;
                                } else if (localHomeBlock.getIconUrl() != null && !localHomeBlock.getIconUrl().equals(serviceHomeBlock.getIconUrl())) {
                                    equal = false;
                                    break;
                                } else {
                                    equal = true;
                                }
                            }
                            // A block mismatch must also leave the section loop, or a later
                            // matching section would set equal back to true.
                            if (!equal) {
                                break;
                            }
                            // Advances the index into the other list only after a section fully
                            // matches.
                            i++;
                        } else {
                            equal = false;
                            break;
                        }
                    } else {
                        equal = false;
                        break;
                    }
                }
            } else {
                equal = false;
            }
        } else {
            equal = false;
        }
        return equal;
    }
}
