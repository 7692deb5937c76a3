/*
 * Shows an audio clip in a dialog with a player, a source caption and two buttons. The clip comes
 * either from a PortalInfo, whose info text is split into a duration and a source name, or from a
 * URL and duration given directly. Both buttons and the Back key reach playLayout through
 * listeners holding this object, so they stop whichever player showPreview built last. As the
 * player's share listener, it turns the source name into a PortalInfo.
 */
package selnotia.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selnotia.AudioPlayLayout;
import com.selnotia.CSShareLayout;

import selnotia.span.CsUrl;
import selnotia.span.PortalInfo;
import selnotia.keshang.R;
import selnotia.util.StringUtil;

public class AudioPreviewPopWin implements CSShareLayout.ShareListener{
    
    public String tag = "AudioPlayPopWin-TAG";
    
    String url = null;
    long durationSeconds = 0;
    String fromName = "";
    PortalInfo portalInfo = null;
    
    Context context = null;
    AudioPlayLayout playLayout = null;
    
    public AudioPreviewPopWin(Context context, PortalInfo portalInfo){
        this.context = context;
        this.url     = portalInfo.url;
        this.portalInfo = portalInfo;
        parseInfo();
    }
    
    /**
     * Direct form: parseInfo is not run, so fromName stays empty and getPortalInfo returns null.
     */
    public AudioPreviewPopWin(Context context, String url, long durationSeconds){
        this.context = context;
        this.url     = url;
        this.durationSeconds = durationSeconds;
    }
    
    // The info text has the form "duration:from"
    void parseInfo(){
        String durationStr = portalInfo.info;
        String realDuration = "";
        // The colon must come after index 0: "35:abc" gives 35 seconds and source "abc", while
        // ":abc" keeps the whole text as duration, which parses to 0.
        if(durationStr != null && durationStr.indexOf(":") > 0){
            int sp = durationStr.indexOf(':');
            realDuration = durationStr.substring(0, sp);
            fromName = durationStr.substring(sp+1, durationStr.length());
        }
        else{
            realDuration = durationStr;
            fromName = "";
        }
        durationSeconds = StringUtil.isIntegerString(realDuration) ? Integer.parseInt(realDuration) : 0;
    }
    
    @Override
    public PortalInfo getPortalInfo() {
        PortalInfo pinfo = null;
        // Stays null unless a source name exists and CsUrl.parseLinkInto accepts it.
        if(fromName != null && fromName.length() > 0){
            pinfo = new PortalInfo();
            if(!CsUrl.parseLinkInto(fromName, pinfo)) pinfo = null;
        }
        return pinfo;
    }
    
    public void showPreview(){
        // Stops an earlier preview's player before its layout is replaced.
        if(playLayout != null)playLayout.stopPlay();
        
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.cs_audio_preview, null);
        playLayout = (AudioPlayLayout)view.findViewById(R.id.audio_play);
        
        TextView fromView = (TextView)view.findViewById(R.id.from);
        fromView.setText(fromName);
        
        playLayout.setAudio(url, durationSeconds);
        playLayout.setShareFromCSListener(this);
        AlertDialog2 dialog = AlertDialog2.create(context);
        dialog.setTitleText(context.getString(R.string.prelisten_tips))
        .setCustomView(view)
        .setButtonWithText("确定", 1, new PopWinCancelListener(this))
        .setButtonWithText("取消", 4, new PopWinCancelListener(this))
        .setOnKeyListener(new PopWinKeyListener(this));
        dialog.show();
    }
}
