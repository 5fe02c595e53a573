/*
 * Fills two fields of ObserverChatActivity from the serializable extras of its launch intent,
 * using the field names as extra keys. The argument to inject must be an ObserverChatActivity, or
 * the cast throws.
 */
package com.aldemex.weexframe.ui.activity.official;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lornelor.entity.im.AldemexIMMessageEntity;
import com.lornelor.entity.observer.ObserverInfoEntity;

public class ObserverChatActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ObserverChatActivity substitute = (ObserverChatActivity)target;
    // A missing extra leaves the field null, and an extra of another class throws
    // ClassCastException on this cast.
    substitute.mAldemexIMMessageEntity = (AldemexIMMessageEntity) substitute.getIntent().getSerializableExtra("mAldemexIMMessageEntity");
    substitute.mSubscribleInfo = (ObserverInfoEntity) substitute.getIntent().getSerializableExtra("mSubscribleInfo");
  }
}
