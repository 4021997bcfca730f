package com.privalio.question.bean;

/**
 * Reply of caseevaluate/save (usderToSay). ResolveQuestionSayThinksActivity only logs it, so it
 * reads no key.
 */
public class SayWhatOkBean {
}
