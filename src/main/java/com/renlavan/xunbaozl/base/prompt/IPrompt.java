package com.renlavan.xunbaozl.base.prompt;

import com.renlavan.twbase.utils.FirstPromptUtil;

/**
 * 显示引导提示的
 * 
 */
public interface IPrompt {

	/**
	 * 校验是否需要显示提示
	 * 
	 * @param promptType
	 * @param promptRes
	 */
	boolean checkPrompt(FirstPromptUtil.Prompt promptType, int promptRes);

	/**
	 * 显示提示
	 * 
	 * @param promptType
	 * @param promptRes
	 */
	void showprompt(FirstPromptUtil.Prompt promptType, int promptRes);

}
