/*
 * Stand-in for the AI service's prompt model, which is not available: an id and the text the
 * prompt list shows.
 */
package com.touchcomp.basementorai.model;

public class InputAIModel {

    private final Long id;
    private final String descricao;

    public InputAIModel(Long id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    public Long getId() {
        return id;
    }

    @Override
    public String toString() {
        return descricao;
    }
}
