/*
 * Declares an interface with no methods, so implementing it adds no behavior.
 */
package org.kymjs.chat.horizontalmenu;

public interface PageDecorationLastJudge {
}
