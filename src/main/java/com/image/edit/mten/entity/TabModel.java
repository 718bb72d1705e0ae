/*
 * Holds a simple image-plus-two-labels entry and two fixed lists of them that are rebuilt on each
 * call. One list has six feature entries that each carry a Chinese title and an English title. The
 * other has eight numbered template entries whose second title is empty.
 */
package com.image.edit.mten.entity;

import com.image.edit.mten.R;

import java.util.ArrayList;
import java.util.List;

public class TabModel {
    /**
     * Holds a mipmap resource id for the entry's picture.
     */
    public int img;
    public String title;
    /**
     * Holds the secondary label; getData2 sets it to an empty string rather than null.
     */
    public String title2;

    public TabModel(int img, String title, String title2) {
        this.img = img;
        this.title = title;
        this.title2 = title2;
    }

    /**
     * Returns a new mutable list on each call, in a fixed order, so a position in the list always
     * maps to the same feature.
     */
    public static List<TabModel> getData() {
        List<TabModel> data = new ArrayList<>();
        TabModel temp = new TabModel(R.mipmap.img01, "图片裁剪", "Image Cropping");
        data.add(temp);
        temp = new TabModel(R.mipmap.img02, "文字添加", "Text Addition");
        data.add(temp);
        temp = new TabModel(R.mipmap.img03, "滤镜效果", "Filter Effects");
        data.add(temp);
        temp = new TabModel(R.mipmap.img04, "旋转大师", "Spin Master");
        data.add(temp);
        temp = new TabModel(R.mipmap.img05, "马赛克处理", "Mosaic Processing");
        data.add(temp);
        temp = new TabModel(R.mipmap.img06, "精美边框", "Beautiful Border");
        data.add(temp);
        return data;
    }


    /**
     * Icons icon01 through icon08 line up with the template numbers in the titles.
     */
    public static List<TabModel> getData2() {
        List<TabModel> data = new ArrayList<>();
        TabModel temp = new TabModel(R.mipmap.icon01, "模板一", "");
        data.add(temp);
        temp = new TabModel(R.mipmap.icon02, "模板二", "");
        data.add(temp);
        temp = new TabModel(R.mipmap.icon03, "模板三", "");
        data.add(temp);
        temp = new TabModel(R.mipmap.icon04, "模板四", "");
        data.add(temp);
        temp = new TabModel(R.mipmap.icon05, "模板五", "");
        data.add(temp);
        temp = new TabModel(R.mipmap.icon06, "模板六", "");
        data.add(temp);
        temp = new TabModel(R.mipmap.icon07, "模板七", "");
        data.add(temp);
        temp = new TabModel(R.mipmap.icon08, "模板八", "");
        data.add(temp);
        return data;
    }

}
