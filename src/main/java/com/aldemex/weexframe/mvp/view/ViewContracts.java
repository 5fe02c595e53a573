/*
 * Collects the callback interfaces that views implement so presenters can push results to them. A
 * presenter typed as BasePresenter<V> calls these methods on mView when a request finishes, as the
 * user presenters do with IUserLoginView, IUserRegisteView and IUserModifyPhone. Eighteen of the
 * twenty-two interfaces extend IBaseView and so also take showError. IUserPersonalInfo, IChatView,
 * ITransmitView and ISubscribleChatView do not. Payloads are entity beans, SimpleResponse, or
 * plain strings for messages.
 */
package com.aldemex.weexframe.mvp.view;

import com.jx.library.bean.BaseData;
import com.library.base.mvp.model.SimpleResponse;
import com.aldemex.weexframe.mvp.entity.EmployeeExItem;
import com.aldemex.weexframe.mvp.entity.ProjectsExItem;
import com.aldemex.weexframe.mvp.entity.StagesExItem;
import com.lornelor.entity.group.MineGroupListBean;
import com.lornelor.entity.group.QRCodeResultBean;
import com.lornelor.entity.im.IMBaseBean;
import com.lornelor.entity.im.AldemexIMMessageEntity;
import com.lornelor.entity.observer.SearchSubscribleResultBean;
import com.lornelor.entity.observer.SubscribleCanBeUsedBean;
import com.lornelor.entity.observer.SubscribleDetailsBean;
import com.lornelor.entity.observer.SubscribleInfoBean;
import com.lornelor.entity.observer.SubscribleMenusBean;
import com.lornelor.entity.user.CountryInnerListEntity;
import com.lornelor.entity.user.EnterpriceBean;
import com.lornelor.entity.user.ULoginBean;
import com.lornelor.entity.user.URegisterData;
import com.lornelor.entity.user.AldemexUserLoginEntity;

import java.util.List;

public interface ViewContracts {
    /**
     * showLoginResult receives the entity mapped from the user query in UserLoginPresenter.login;
     * showLoginBean receives the raw login bean through LoginBeanObserver.
     */
    interface IUserLoginView extends IBaseView {
        void showLoginResult(AldemexUserLoginEntity data);

        void showLoginBean(ULoginBean data);
    }

    interface ICLoginBPhoneView extends IBaseView {
        void showSimpleResult(SimpleResponse data);

        void showLoginEntity(AldemexUserLoginEntity data);

        void showBindResult(SimpleResponse data);
    }

    /**
     * In UserRegistPresenter, regist calls showRegisterResult and sendRegisterSms calls
     * showSmsResult.
     */
    interface IUserRegisteView extends IBaseView {
        void showSmsResult(SimpleResponse data);

        void showRegisterResult(URegisterData message);
    }


    /**
     * Implemented by the view of UserModifyPhonePresenter: sendSmsCode reports through
     * showSmsResult and changePhone through showModifyResult.
     */
    interface IUserModifyPhone extends IBaseView {
        void showSmsResult(SimpleResponse data);

        void showModifyResult(SimpleResponse data);
    }

    interface IUserResetPwdView extends IBaseView {
        void showResetResult(SimpleResponse data);

        void showCodeResult(SimpleResponse data);
    }

    interface IUserActivateView extends IBaseView {
        void showActivateResult(SimpleResponse data);

        void showSendCodeResult(SimpleResponse data);
    }

    /**
     * Does not extend IBaseView, so its implementers have no showError; it offers only a save
     * result and a plain text message.
     */
    interface IUserPersonalInfo {
        void showSaveResult(SimpleResponse data);

        void showMessage(String message);
    }

    interface IJoinCompany extends IBaseView {
        void showSimpleResult(SimpleResponse data);

        void showEnterprise(EnterpriceBean data);
    }

    /**
     * Usable and info data arrive as beans, while cancel and subscribe outcomes arrive as strings.
     */
    interface IAccountSubscribe extends IBaseView {
        void showUsableSubscribes(SubscribleCanBeUsedBean data);

        void showSubscribeInfo(SubscribleInfoBean data);

        void showMessage(String message);

        void showCancelResult(String message);

        void showSubscribeResult(String result);
    }

    interface IChooseCountry extends IBaseView {
        void showCountryList(List<CountryInnerListEntity> mData);

        void showFilteredCountries(List<CountryInnerListEntity> filteredCountries);
    }

    /**
     * Besides the inherited showError, separate showLoadError and showSendError each carry a code,
     * keeping loading failures apart from sending failures.
     */
    interface IIMServer extends IBaseView {
        void showGroupList(MineGroupListBean data);

        void showSubscribeInfo(SubscribleInfoBean data);

        void showMessage(String message);

        void showMessageWithCode(String message, int code);

        void showLoadError(int code, String loadSubscribleError);

        void showSendError(int code, String sendSubscribErrorrror);
    }

    /**
     * Not an IBaseView: errors arrive per message, as the code and error arguments of the sent and
     * update callbacks.
     */
    interface IChatView {
        void showMessageSent(AldemexIMMessageEntity message, int status, int code, String error);

        void showMessageStatus(AldemexIMMessageEntity message, int statusDelivered, String level);


        void showMessageReceipt(AldemexIMMessageEntity message, boolean result, int code);

        void showMessageUpdate(AldemexIMMessageEntity message, int status, int code, String error);
    }

    /**
     * Also outside IBaseView; a forward failure travels in showTransmitResult's code and error
     * arguments.
     */
    interface ITransmitView {
        void showTransmitMessage(AldemexIMMessageEntity message);

        void showTransmitResult(AldemexIMMessageEntity message, int code, String error);
    }

    /**
     * Declares its own showError with the same signature instead of extending IBaseView. An
     * implementer therefore matches that shape but is not assignable to IBaseView unless it also
     * declares that interface.
     */
    interface ISubscribleChatView {
        void showError(int code, String describe);

        void showNewMessage(AldemexIMMessageEntity newMessage);

        void showMessageSent(AldemexIMMessageEntity message, int status, int code, String error);

        void showMessageStatus(AldemexIMMessageEntity message, int statusDelivered, String level);

        void showMessageReceipt(AldemexIMMessageEntity message, boolean result, int code);

        void showDetails(SubscribleDetailsBean data);

        void showMenus(SubscribleMenusBean data);

        void showLoadError(int code, String describe);

        void showMessageSending(AldemexIMMessageEntity message);

        void showSendError(int code, String describe);

        void showMessageSaved(AldemexIMMessageEntity message);

        void showSubscriptionMenus(SubscribleMenusBean data);

        void onMenuLoadFailed(int code, String describe);

        void showOfficialAccountDetail(SubscribleDetailsBean data);

        /** A message's state (sending, sent, failed) changed; isNeedTimeTip and index as sendMessage got them. */
        void updateMessageState(AldemexIMMessageEntity message, boolean isNeedTimeTip, int index);

        void onMessageFailed(AldemexIMMessageEntity message, int index, int code, String describe);

        void onRecallSuccess(AldemexIMMessageEntity message, int index, String result);

        void onClaimSuccess(AldemexIMMessageEntity message);

        void onClaimFailed(int code, String describe);

        void onCloseSuccess(AldemexIMMessageEntity message);

        void onForwardSuccess(AldemexIMMessageEntity message);

        void onForwardFailed(int code, String describe);
    }

    /**
     * Join and quit results arrive as strings rather than beans.
     */
    interface IGroupDetails extends IBaseView {
        void showQrCode(QRCodeResultBean data);

        void showMessage(String message);

        void showJoinResult(String result);

        void showQuitResult(String data);
    }

    interface ISubscribleSearch extends IBaseView {
        void showSearchResult(SearchSubscribleResultBean data);

        void showInfo(SubscribleInfoBean data);

        void showMessage(String string);

        void showSubscribeResult(String result);
    }

    /**
     * Follow, unfollow and delete outcomes each get their own string callback.
     */
    interface ISubscribleDetails extends IBaseView {
        void showDetails(SubscribleDetailsBean data);

        void showMessage(String string);

        void showFollowResult(String result);

        void showUnfollowResult(String result);

        void showDeleteResult(String result);
    }

    interface IJxHelperView extends IBaseView {
        void showMenus(SubscribleMenusBean data);
    }

    interface IGroupManagerSet extends IBaseView {
        void showManagerResult(String result);
    }

    interface IGroupMemberView extends IBaseView {
        void showMember(IMBaseBean data);

        void showMessage(String message);

        void showMemberUpdate(IMBaseBean data);
    }

    /**
     * showUserData takes the library's generic BaseData rather than a specific entity.
     */
    interface IMeFragView extends IBaseView {
        void showUserData(BaseData data);
    }

    /**
     * Each of the three entity callbacks takes one item type, and showMessage carries plain text.
     */
    interface IProjectsVeiw extends IBaseView {
        void showEmployee(EmployeeExItem data);

        void showProject(ProjectsExItem data);

        void showStage(StagesExItem data);

        void showMessage(String message);
    }
}
