/*
 * Holds one saved image string, set by the constructor and changeable through its setter.
 */
package com.landalor.Modal;

public class MyListData {
    String saveImage1;

    public MyListData(String saveImage1){
        this.saveImage1 = saveImage1;
    }

    public String getSaveImage1() {
        return saveImage1;
    }

    public void setSaveImage1(String saveImage1) {
        this.saveImage1 = saveImage1;
    }
}
