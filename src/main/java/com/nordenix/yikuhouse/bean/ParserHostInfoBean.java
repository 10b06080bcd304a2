/*
 * Gathers four parts on top of ParserResult: a HostAttestBean, a HostBean, a list of NewRoomBean
 * rooms and a list of HostCommentBean comments. Each part has its own setter and any of them may
 * stay null, so a caller reading one part cannot assume the others were filled.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.List;

public class ParserHostInfoBean extends ParserResult {
	private static final long serialVersionUID = 1L;
	public HostAttestBean getHostAttestBean() {
		return hostAttestBean;
	}

	public void setHostAttestBean(HostAttestBean hostAttestBean) {
		this.hostAttestBean = hostAttestBean;
	}

	public HostBean getHostBean() {
		return hostBean;
	}

	public void setHostBean(HostBean hostBean) {
		this.hostBean = hostBean;
	}

	public List<NewRoomBean> getNewRoomBeans() {
		return newRoomBeans;
	}

	public void setNewRoomBeans(List<NewRoomBean> newRoomBeans) {
		this.newRoomBeans = newRoomBeans;
	}

	public List<HostCommentBean> getHostCommentBeans() {
		return hostCommentBeans;
	}

	public void setHostCommentBeans(List<HostCommentBean> hostCommentBeans) {
		this.hostCommentBeans = hostCommentBeans;
	}

	private HostAttestBean hostAttestBean;
	private HostBean hostBean;
	private List<NewRoomBean> newRoomBeans;
	private List<HostCommentBean> hostCommentBeans;
}
