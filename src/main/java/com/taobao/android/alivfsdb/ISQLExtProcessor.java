package com.taobao.android.alivfsdb;

/**
 * SQL扩展处理器，禁止使用handler
 * 
 */
public interface ISQLExtProcessor {
    /**
     * 根据SQL扩展名获取对应的SQL
     * 
     * @param type SQL扩展名，比如：获取订单模块的type为order_model
     * @return 扩展SQL一般就是拿回传进去的type去业务服务端请求对应的可用的SQL，但是注意：不能使用handler切换线程
     */
    public AliDBSQLExt getSQL(String type);

    /**
     * 处理异步sql返回回来的结果,禁止使用handler
     * 
     * @param execResult 同步SQL执行结果
     * @return 处理后的结果
     */
    public Object processResult(AliDBExecResult execResult);
}
