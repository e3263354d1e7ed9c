/*
 * Maps a cloud-stored DailyWord record onto AVObject, with one string key per field: word,
 * pronunciationStr, descriptionStr and explanationStr. Each getter reads its key and each setter
 * writes it on the local object only. Parceling uses the shared AVObject creator together with the
 * Parcel constructor.
 */
package com.alnevo.zuoci.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("DailyWord")
public class DailyWord extends AVObject {
    public static final Parcelable.Creator CREATOR = AVObject.AVObjectCreator.instance;

    public DailyWord(){
        super();
    }

    public DailyWord(Parcel in){
        super(in);
    }

    public String getWord() {return getString("word");}

    public String getPronunciationStr() {return getString("pronunciationStr");}

    public String getDescriptionStr() {return getString("descriptionStr");}

    public String getExplanationStr() {return getString("explanationStr");}

    public void setWord(String word) {put("word",word);}

    public void setPronunciationStr(String pronunciationStr) {put("pronunciationStr",pronunciationStr);}

    public void setDescriptionStr(String descriptionStr) {put("descriptionStr",descriptionStr);}

    public void setExplanationStr(String explanationStr) {put("explanationStr",explanationStr);}
}
