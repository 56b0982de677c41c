/*
 * Evaluates the conditions of a process line against a map of variable values. ifAllow hands the
 * condition text to ParseJson.getJsonConditionBean, then uses each bean's type to pick a
 * comparison. getSzCase compares the two values as doubles, getZmCase compares them as exact
 * strings, and the outcomes are combined by OR or AND. Each bean carries one condition: the
 * variable to look up, its type, the comparison constant and the value to compare with. Missing
 * input mostly defaults to true, so an incomplete condition usually lets the line pass rather than
 * block it.
 */
package com.ralvotor.workflow.entity;

import com.ralvotor.workflow.service.impl.ParseJson;

import java.util.List;
import java.util.Map;

public class ConditionBean {
    private String Values;
    private String Variable;
    private String Type;
    private String Expression;

    public String getValues() {
        return Values;
    }
    public void setValues(String values) {
        Values = values;
    }
    public String getVariable() {
        return Variable;
    }
    public void setVariable(String variable) {
        Variable = variable;
    }
    public String getType() {
        return Type;
    }
    public void setType(String type) {
        Type = type;
    }
    public String getExpression() {
        return Expression;
    }
    public void setExpression(String expression) {
        Expression = expression;
    }
    
    
    /**
     * 数字类型
     */
    public static final String szlx="数字类型";
    /**
     * 字符类型
     */
    public static final String zflx="字符类型";
    /**
     * 大于
     */
    public static final String dy="大于";
    /**
     * 小于
     */
    public static final String xy = "小于";
    /**
     * 大于等于
     */
    public static final String dyddyy="大于等于";
    /**
     * 小于等于
     */
    public static final String xyddyy="小于等于";
    /**
     * 等于
     */
    public static final String ddyy = "等于";
    /**
     * 不等于
     */
    public static final String bddyy="不等于";
    
    /**
     * 获取数字结果
     * @param expressionValue
     * @param setValue  设置的值
     * @param inValue   传入的值
     * @return
     */
    public static boolean getSzCase(String expressionValue,String setValue,String inValue){
       
        // Starts true, so an empty or null value on either side, or an expressionValue matching
        // none of the six constants, returns true.
        boolean result=true;
        System.out.println("--------------------------------"+expressionValue+setValue+inValue);
        if((setValue==null||setValue.equals(""))||(inValue==null||inValue.equals(""))){
            //有一个为空的则不规则为无效
        }else{
            // These are separate ifs, but equals is exact, so dy never matches a dyddyy
            // expression, and at most one branch runs. Example: dyddyy with setValue "10" and
            // inValue "10" gives 10.0 >= 10.0, which is true. A non-numeric value makes
            // Double.parseDouble throw NumberFormatException out of the method, and a null
            // expressionValue throws NullPointerException once both values are non-empty.
            if(expressionValue.equals(dy)){
                //大于
                result=Double.parseDouble(inValue)>Double.parseDouble(setValue);
            }
            if(expressionValue.equals(xy)){
                //小于
                result=Double.parseDouble(inValue)<Double.parseDouble(setValue);
            }
            if(expressionValue.equals(dyddyy)){
                //大于等于
                result=Double.parseDouble(inValue)>=Double.parseDouble(setValue);
            }
            if(expressionValue.equals(xyddyy)){
                //小于等于
                result=Double.parseDouble(inValue)<=Double.parseDouble(setValue);
            }   
            if(expressionValue.equals(ddyy)){
                //等于
                result=Double.parseDouble(inValue)==Double.parseDouble(setValue);
            }
            if(expressionValue.equals(bddyy)){
                //不等于 
                result=Double.parseDouble(inValue)!=Double.parseDouble(setValue);
            }
        }
       return result;
    }
    /**
     * 获取字符类型
     * @param expressionValue
     * @param setValue
     * @param inValue
     * @return
     */
    public static boolean getZmCase(String expressionValue,String setValue,String inValue){
        
        // Only ddyy and bddyy are handled, so any other expression, such as dy, leaves the result
        // true. The comparison is exact and case-sensitive, so "a" and "A" differ.
        boolean result=true;
        System.out.println("--------------------------------"+expressionValue+setValue+inValue);
        if((setValue==null||setValue.equals(""))||(inValue==null||inValue.equals(""))){
            //有一个为空的则不规则为无效
        }else{
            if(expressionValue.equals(ddyy)){
                //等于
                result=inValue.equals(setValue);
            }
            if(expressionValue.equals(bddyy)){
                //不等于 
                result=!inValue.equals(setValue);
            }
        }
        return result;
    }
    
    /**
     * 判断是否允许执行
     * @param transCondition
     * @param relation
     * @param dataMap
     * @return
     */
    public static boolean ifAllow(String transCondition,String relation,Map<String,String>dataMap){
        // result stays true whenever no relation branch runs: empty or null input, a null or empty
        // parsed list, or a relation other than exactly "OR" or "AND", for example "or".
        boolean result=true;
        boolean resultOR=false;
        if((transCondition==null||transCondition.equals(""))||dataMap==null||(relation==null||relation.equals(""))){
            //这条线没有条件的则为无效
        }else{
            List<ConditionBean> list = ParseJson.getJsonConditionBean(transCondition);
            if(list!=null&&list.size()>0&&(relation!=null&&!relation.equals(""))){
                // resultOR starts false, so OR yields false unless some evaluated condition holds,
                // including when every variable is absent from dataMap. Example: the conditions
                // amount szlx dy "100" and dept zflx ddyy "A", with dataMap {amount: "150"}, give
                // true from the first condition, since 150 > 100.
                if(relation.equals("OR")){
                    for(ConditionBean cb:list){
                       //只要有一个为真就为true
                        if(cb!=null&&dataMap.get(cb.getVariable())!=null){
                            //数字
                            if(cb.getType().equals(ConditionBean.szlx)){
                                // Conditions whose variable is missing from dataMap are skipped,
                                // so they neither satisfy OR nor fail AND.
                                if(getSzCase(cb.getExpression(), cb.getValues(),dataMap.get(cb.getVariable()))){
                                    resultOR=true;
                                }
                            }
                            //字母
                            if(cb.getType().equals(ConditionBean.zflx)){
                                if(getZmCase(cb.getExpression(), cb.getValues(),dataMap.get(cb.getVariable()))){
                                    resultOR=true;
                                }
                            }
                        }
                    }
                    result=resultOR;
                }
                boolean resultAND=true;
                if(relation.equals("AND")){
                    for(ConditionBean cb:list){
                        //只要有一个为假就为false
                        if(cb!=null&&dataMap.get(cb.getVariable())!=null){
                            if(cb.getType().equals(ConditionBean.szlx)){
                                if(!getSzCase(cb.getExpression(), cb.getValues(),dataMap.get(cb.getVariable()))){
                                    resultAND=false;
                                }
                            }
                        }
                        //字母
                        if(cb.getType().equals(ConditionBean.zflx)){
                            if(!getZmCase(cb.getExpression(), cb.getValues(),dataMap.get(cb.getVariable()))){
                                resultAND=false;
                            }
                        }
                    }
                    result=resultAND;
                }
            }
        }
        return result;
    }
    
    /**
     * Tests the runtime type, not the content: the String "12" gives false, and null gives false
     * because instanceof is false for null.
     */
    public boolean isNumber(Object obj){  
        if(obj instanceof Number){
            return true;
        }else{
            return false;
        }
    } 
}
