/*
 * Holds the name of the shared preferences file used for user and state values, along with the
 * server endpoint URLs. The endpoints share one base address and are told apart by their c and a
 * query parameters, some adding version and type filters.
 */
package com.example.leon.todaycredit.util;

public class Constant {
    /**
     * Name of the preferences file that MyFragment and Util read and write; keys stored there
     * include uid, phone, loginstate, backstate and idcard.
     */
    public static final String SPNAME="tc";
    /**
     * 注册
     */
    public static final String REG="https://loanapp.example/credit/?c=user&a=register";

    /**
     * 反馈
     */
    public static final String FEEDBACK="https://loanapp.example/credit/?c=user&a=feedback";


    /**
     * banner信息
     */

    public static final String B1_Banner="https://loanapp.example/credit/?c=Carousel&a=index&version=1&type=2";


    /**
     * 九宫格信息
     */

    public static final String B1_Nine="https://loanapp.example/credit/?c=Link&a=index&version=1&type=2";


    /**
     * 新闻信息
     */

    public static final String B1_News="https://loanapp.example/credit/?c=ArticleInfo&a=index&version=1&articletype=2";


    /**
     * 登录
     */
    public static final String LOGIN="https://loanapp.example/credit/?c=User&a=loginUser";

    /**
     * 完善信息
     */

    public static final String setComplete="https://loanapp.example/credit/?c=User&a=perfectInfo";

    /**
     * 修改信息
     */

    public static final String updateComplete="https://loanapp.example/credit/?c=user&a=modifyError";

    /**
     * 完善信息
     */

    public static final String COMPLETE="https://loanapp.example/credit/?c=User&a=userGood";

    /**
     * 历史访问
     */
    public static final String HISTORY="https://loanapp.example/credit/?c=Link&a=index&version=1&type=3";

    /**
     * 快递列表
     */
    public static final String EXP="https://loanapp.example/credit/?c=CourierCompany&a=courierList";


    /**
     * 快递详情
     */
    public static final String Exp_detail="https://loanapp.example/credit/?c=CourierCompany&a=courierDetails";



}
