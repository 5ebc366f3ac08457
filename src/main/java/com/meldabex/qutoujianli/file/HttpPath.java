/*
 * Holds request codes and server addresses as static strings. Each code is a numeric string that
 * identifies one server operation, and the comment above it describes that operation. The address
 * fields join a base host with fixed paths, and the getters return their current values.
 */
package com.meldabex.qutoujianli.file;

public class HttpPath {
	/*
	 * 注册页面接口
	 */
	/**
	 * 短信验证
	 */
	public static String GetCode101 = "101";
	/**
	 * The codes are strings, not ints, and their numbers do not follow the order of the fields, so
	 * they are compared by string equality.
	 */
	public static String Register102 = "102";
	/**
	 * 完善信息页面接口
	 */
	public static String CompleteInfo103 = "103";
	/**
	 * 个人信息
	 */
	public static String SelfInfo104 = "104";
	/**
	 * 更新个人基本信息
	 */
	public static String updateBasicInfo105 = "105";
	public static String AddResumes106 = "106";
	/**
	 * 编辑简历信息
	 */
	public static String updateResume108 = "108";
	/**
	 * 更新企业信息
	 */
	public static final String addCompanyInfo114 = "114";
	/**
	 * 保存求职意向
	 */
	public static String saveWorkIntention109 = "109";
	/**
	 * 获取企业列表
	 */
	public static String companyList113 = "113";
	public static String companyInfo134 = "134";
	public static String companyAdd112 = "112";
	public static String companyResume131 = "131";
	
	public static String updateWorkIntention111 = "111";
	public static final String companyCollectResume132 = "132";
	/**
	 * 标记人才
	 */
	public static final String companyMarkResume133 = "133";
	public static String DETAIL116 = "116";
	/**
	 * 企业注册
	 */
	public static final String companyRegister126 = "126";
	public static String deleteResumes124 = "124";

	/**
	 * 企业登陆
	 */
	public static final String companyLogin127 = "127";
	/**
	 * 新建职位
	 */
	public static final String addJobPost115 = "115";
	/**
	 * 更新职位
	 */
	public static final String updateJobPost117 = "117";
	/**
	 * 完成信息录入
	 */
	public static String FirstCompleteInfo128 = "128";
	/**
	 * 发送简历
	 */
	public static final String sendResume118 = "118";
	/**
	 * 修改手机号
	 */
	public static String UpdatePhoneNum125 = "125";
	/**
	 * 验证手机号是否已经注册
	 */
	public static String VerifyPhoneNum129 = "129";
	/**
	 *获取招聘信息
	 */
	public static String TMSGInfo119 = "119";
	/**
	 *职位收藏
	 */
	public static final String postCollect120 = "120";
	/**
	 *获取收藏信息
	 */
	public static String CollectInfo121 = "121";
	/**
	 *企业验证
	 */
	public static final String companyCheck138 = "138";
	/**
	 *企业修改密码
	 */
	public static final String companyUpdatePassword136 = "136";
	/**
	 *企业找回密码
	 */
	public static final String companyRetrievePassword137 = "137";
	/**
	 *职位取消收藏
	 */
	public static final String postCancelCollect139 = "139";
	/**
	 *取消人才收藏
	 */
	public static final String companyCancleCollectResume140 = "140";
	/**
	 *收到简历的职位
	 */
	public static String receivedResumePost141="141";
	
	/**
	 *获取企业收藏信息
	 */
	public static String CompanyCollectInfo135 = "135";
	/**
	 *获取企业职位
	 */
	public static String companyCheckAllPost142 = "142";
	
	/**
	 * 版本更新状态
	 */
	public static final String APP_UPDATA144 = "144";
	
	/**
	 * 主页轮播图职位详情
	 */
	public static final String postDetail143 = "143";

	/**
	 * 基地址
	 */
	public static String Base = "https://app.resume-service.example";
	public static String mHeader = "https://img.resume-service.example/";
	/**
	 * BasePath and OtherPath are concatenated only once, during class initialization, from the
	 * value Base has at that moment. Reassigning Base later leaves them unchanged unless they are
	 * reassigned too.
	 */
	public static String BasePath = Base + "/NewayResums/resume-module/getResumes";
	public static String OtherPath = Base + "/NewayResums/resume-module/getValidateUsers";

	/**
	 * Returns the field as it currently is, so a later reassignment of BasePath is seen by every
	 * caller after it.
	 */
	public static String getBasePath() {

		return BasePath;
	}

	public static String getOtherPath() {

		return OtherPath;
	}

	/**
	 * Plain concatenation: mHeader already ends with a slash, so a relative url such as "a/b.jpg"
	 * is appended directly after it, while a url starting with a slash produces a double slash.
	 */
	public static String getmHeader(String url) {
		return mHeader + url;
	}
}
