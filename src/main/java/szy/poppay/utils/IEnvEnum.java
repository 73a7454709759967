package szy.poppay.utils;

/**
 * Implementations return one value for each mode: dev, test and prod.
 */
public interface IEnvEnum
{
    /**
     * 获取开发环境值
     * 
     * @return 开发环境值
     */
    String devValue();
    
    /**
     * 获取测试环境值
     * 
     * @return 测试环境值
     */
    String testValue();
    
    /**
     * 获取线上环境值
     * 
     * @return 线上环境值
     */
    String prodValue();
}
