package com.nordenix.yikuhouse.constant;

/**
 * 网络链接相关的配置
 */
public class ConfigNet {

		// 公用接口
		public static final String SERVICE_URL = "http://www.lodging.example/AppProject/gongyong.php";
		// 支付成功后，回调地址
		public static final String SERVICE_PAY_NOTIFY = "http://www.lodging.example";
		// 获取图片的基础地址
		public static final String SERVICE_REQUEST_PICTURE_URL = "http://www.lodging.example/AppImage/";
		// 图片类型后缀名
		public static final String IMG_TYPE_DEFAULT = ".jpg";
		// java服务地址
		public static final String SERVICE_JAVA_URL = "http://api.lodging.example/api/";

}
