/*
 * Fills the chat activity's mAldemexIMMessageEntity from the serializable extra of the same name
 * on its launching intent. A missing extra leaves the field null, and a target that is not a
 * P2PChatActivity fails the cast.
 */
package com.aldemex.weexframe.ui.activity.chat;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lornelor.entity.im.AldemexIMMessageEntity;

public class P2PChatActivity$$ARouter$$Autowired implements ISyringe{
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    P2PChatActivity substitute = (P2PChatActivity)target;
    substitute.mAldemexIMMessageEntity = (AldemexIMMessageEntity) substitute.getIntent().getSerializableExtra("mAldemexIMMessageEntity");
  }
}
