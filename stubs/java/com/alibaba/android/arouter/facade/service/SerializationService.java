// Stand-in for ARouter (com.alibaba:arouter-api): the service that turns objects into extras; the
// X$$ARouter$$Autowired classes ask for it and get null when the app registers none.
package com.alibaba.android.arouter.facade.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface SerializationService extends IProvider {
}
