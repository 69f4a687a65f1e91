/*
 * Keeps one process-wide map from a host key to the last lifecycle state that host reported, so
 * code can later ask whether an activity or fragment is still alive. Hosts report each callback
 * through the static changeLifeState overloads. These key Activity and Fragment objects by their
 * string form and add 100 for fragments, so the stored number itself tells the two kinds apart.
 * isOwnerLife reads the entry back, strips that offset and tests the live window for the host
 * kind, and removeLife drops the entry once the host is gone.
 */
package com.example.sdk.utils;

import android.app.Activity;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class GeneraLifeObser {
    //创建一个集合用于拿于存储来自所有宿主的回调
    private ArrayMap<String,Integer> lifeStates =new ArrayMap<>();

    /**
     * state
     * 1 当宿主执行onAttach时，请记录此状态
     * 2 当宿主执行onCreate时，请记录此状态
     * 3 当宿主执行onCreateView时，请记录此状态
     * 4 当宿主执行onStart时，请记录此状态
     * 5 当宿主执行onResume时，请记录此状态
     * 6 当宿主执行onPause时，请记录此状态
     * 7 当宿主执行onStop时，请记录此状态
     * 8 当宿主执行onDestroyView时，请记录此状态
     * 9 当宿主执行onDestroy时，请记录此状态
     * 10 当宿主执行onDetach时，请记录此状态
     * @param owner 0 宿主的四大组件绑定的类名或者Fragment的类名
     * @param state 1,2,3,4,5,6,7,8,9,10 > 100(当前宿主为Fragment)
     */
    public void changeLifeStateInput(String owner,int state){
        // put overwrites the previous value, so only the most recent state per key survives.
        lifeStates.put(owner,state);
    }

    public Integer getLifeStates(String owner){
        return lifeStates.get(owner);
    }

    public void removeLifes(String owner){
        lifeStates.remove(owner);
    }


    private GeneraLifeObser(){}

    private static GeneraLifeObser instance;


    public static GeneraLifeObser getInstance() {
        if(instance == null){
            instance = new GeneraLifeObser();
        }
        return instance;
    }

    public static void changeLifeState(String owner,int state){
        getInstance().changeLifeStateInput(owner,state);
    }

    public static void changeLifeState(Activity owner,int state){
        getInstance().changeLifeStateInput(owner+"",state);
    }

    public static void changeLifeState(Fragment owner,int state){
        // Fragment states are stored offset by 100; for example, onResume (5) is kept as 105.
        getInstance().changeLifeStateInput(owner+"",100+state);
    }

    public static Integer getLifeState(String owner){
        return getInstance().getLifeStates(owner);
    }

    public static void removeLife(Fragment owner){
        // The key is built with owner+"" exactly as in changeLifeState, so removal hits the entry
        // that call created.
        getInstance().removeLifes(owner+"");
    }

    public static void removeLife(AppCompatActivity owner){
        getInstance().removeLifes(owner+"");
    }

    public static void removeLife(FragmentActivity owner){
        getInstance().removeLifes(owner+"");
    }


    //当前宿主存活 则返回true，反之返回false
    public static boolean isOwnerLife(String owner){
        if(TextUtils.isEmpty(owner)) return false;
        Integer life = getLifeState(owner);
        // A key never reported, or already removed, counts as not alive.
        if(life == null) return false;
        boolean isFragment = life > 100;
        if(isFragment){
            life = life - 100;
            // A fragment counts as alive from onAttach up to, but not including, onDestroyView:
            // 101 gives 1 and is alive, while 108 gives 8 and is not.
            return life >= STATE_ATTACH && life<STATE_DESTORY_V;
        }else{
            // An activity counts as alive from onCreate until onDestroy is recorded: 2 through 8
            // pass, while 1, 9 and 10 fail.
            return life >= STATE_CREATED && life<STATE_DESTORY;
        }
    }


    public static final int STATE_ATTACH         = 1;  //当宿主执行onAttach时，请记录此状态
    public static final int STATE_CREATED        = 2;  //当宿主执行onCreate时，请记录此状态
    public static final int STATE_CREATED_V      = 3;  //当宿主执行onCreateView时，请记录此状态
    public static final int STATE_START          = 4;  //当宿主执行onStart时，请记录此状态
    public static final int STATE_RESUME         = 5;  //当宿主执行onResume时，请记录此状态
    public static final int STATE_PAUSE          = 6;  //当宿主执行onPause时，请记录此状态
    public static final int STATE_STOP           = 7;  //当宿主执行onStop时，请记录此状态
    public static final int STATE_DESTORY_V      = 8;  //当宿主执行onDestroyView时，请记录此状态
    public static final int STATE_DESTORY        = 9;  //当宿主执行onDestroy时，请记录此状态
    public static final int STATE_DETACH         = 10; //当宿主执行onDetach时，请记录此状态

}
