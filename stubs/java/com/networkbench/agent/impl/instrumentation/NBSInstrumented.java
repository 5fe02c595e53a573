// Stand-in for the networkbench (Tingyun) APM agent's NBSInstrumented marker annotation. The agent is
// not served by any registry; the annotation only marks classes and does nothing.
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface NBSInstrumented {
}
