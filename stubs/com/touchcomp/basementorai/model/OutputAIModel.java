/*
 * Stand-in for the AI service's answer model, which is not available: the question as sent and
 * the answer.
 */
package com.touchcomp.basementorai.model;

public class OutputAIModel {

    private final String resQuestion;
    private final String response;

    public OutputAIModel(String resQuestion, String response) {
        this.resQuestion = resQuestion;
        this.response = response;
    }

    public String getResQuestion() {
        return resQuestion;
    }

    public String getResponse() {
        return response;
    }

    @Override
    public String toString() {
        return response;
    }
}
