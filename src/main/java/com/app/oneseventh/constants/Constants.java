/*
 * Holds the app-wide constants: WeChat credentials and the preference key for the stored WeChat
 * info, string and int codes passed between screens as bundle extras or view modes, and the photo
 * storage paths with their file name stems.
 */
package com.app.oneseventh.constants;

import android.os.Environment;

/**
 * 存储常量
 */
public class Constants {

    public static final  String APPIDOFWECAHT="YOUR_WECHAT_APP_ID";
    public static final String APPSECRETOFWECAHT="YOUR_WECHAT_APP_SECRET";
    /**
     * Key under which the WeChat login info is stored; ClockFragment reads it with
     * Sharedpreferences.ReadInfo to get the member id it sends with every request.
     */
    public static final  String INFO="WeChatInfo";
    public static final String PUSHID= "pushId";
    /**
     * Codes repeat across groups (SEARCHLIST, MAINFIRST, USERWECHAT and ADDHABITTARGET are all
     * "1"), so a code only identifies a case within its own group and must be compared against
     * constants from that same group.
     */
    public static final  String SEARCH="0";
    public static final  String SEARCHLIST="1";
    public static final  String MAINFIRST="1";
    public static final  String MAINSECOND="2";
    public static final  String MAINTHRID="3";
    public static final  String USERWECHAT="1";
    public static final  String USERUSER="2";
    public static final  String USERSET="3";
    public static final  String BASE64_HEAD="data:image/jpg;base64,";
    public static final  int JOIN=1;
    public static final  int NOTJOIN=0;
    public static final  int NOTESHOWDELETE=1;
    public static final  int NOTESHOWREPORT=0;
    public static final  String ADDHABITTARGET="1";
    public static final  String ADDHABITCLOCK="2";
    /**
     * ClockFragment sends JOINHABITCLOCK as the "TagId" extra to JoinHabitActivity;
     * ChildFindFragment sends JOINHABITCOACH.
     */
    public static final  String JOINHABITCLOCK="2";
    public static final  String JOINHABITCOACH="1";
    public static final  String JOINHABITSEARCH="3";
    public static final  String JOINHABITSEARCHLIST="6";
    public static final String JOINHABITCREATECOACH="5";
    public static final String JOINHABITTARGETCOACH="4";
    public static final  String ISUPDATE="1";
    public static final  String NOTUPDATE="0";
    public static final  String HABITSETJOIN="1";
    public static final  String HABITSETUPDATE="2";
    public static final  String NDETAILJOIN="1";
    public static final  String NDETAILOTHER="2";
    public static final  String NDETAILUSER="3";
    public static final  String NDETAILVOTE="4";
    public static final  String NDETAILMESSAGE="5";
    /**存放照片的目录(file)*/
    public static final String SELECT_PHOTO_PATH = Environment.getExternalStorageDirectory() + "/OneSeventh/myPhoto/";
    /**临时文件的目录(file)*/
    public static final String SELECT_PHOTO_PATH_TEMP = SELECT_PHOTO_PATH + "temp/";

    /**用户头像名称**/
    public static final String SELECT_HEAD_PHOTO_FILE_NAME = "head";

    /**评论照片名称*/
    public static final String SELECT_NOTE_PHOTO_FILE_NAME = "note";


}
