/*
 * Join button handler for CircleInfoPopWin; it acts only once the info has loaded.
 */
package selnotia.widget;

import android.app.AlertDialog;
import android.view.View;

class JoinClickListener implements View.OnClickListener {
    final CircleInfoPopWin popWin;
    
    JoinClickListener(CircleInfoPopWin popWin_par){
        popWin = popWin_par;
    }
    
    public void onClick(View v) {
        
        // Ignores taps while the info is loading or has failed, or while a join request is
        // pending, that is in states -1, 1 and 2.
        if(popWin.state != 0)
            return;
        
        // Checks in order: whether the user is the creator, whether the user has already joined or
        // is pending (flag at least 0), and whether the user is logged in. Only then does it ask
        // for confirmation before requestJoin.
        if(popWin.udid.equals(popWin.creatorUid)){
            new AlertDialog.Builder(popWin.context)
            .setTitle("您是“"+popWin.circleName+"”的创建人，无须申请加入！")
            .setPositiveButton("确定", null)
            .create().show();
         
        }else if(popWin.flag >= 0){
            new AlertDialog.Builder(popWin.context)
            .setTitle("您已经加入“"+popWin.circleName+"”，或者加入请求正在审核中")
            .setMessage("您可以联系相关的创建人，相信可以回快审核请求的处理.")
            .setPositiveButton("确定", null)
            .create().show();
            
        }else{

            // 如果没登录就提示用户需要先登录！
            if(!popWin.checkLoggedIn())
                    return;
        
            new AlertDialog.Builder(popWin.context)
            .setTitle("发送加入“"+popWin.circleName+"”的验证请求")
            .setMessage("验证请求通过后，你将能查看该通讯录所有成员的手机、QQ、邮箱等信息，并且可以灌水、查看活动公告！")
            .setPositiveButton("确定", new JoinConfirmListener(this))
            .setNegativeButton("取消", null)
            .create().show();
            

            
        }
        
    }
}
