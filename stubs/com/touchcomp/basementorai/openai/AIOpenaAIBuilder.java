/*
 * Stand-in for the OpenAI client, which is not available (a language model is a remote service):
 * always configured, and answers each prompt of the stand-in InputModelFactory by computing the
 * answer from the text locally.
 */
package com.touchcomp.basementorai.openai;

import com.touchcomp.basementorai.InputModelFactory;
import com.touchcomp.basementorai.model.OutputAIModel;
import com.touchcomp.basementorexceptions.exceptions.impl.invalidstate.ExceptionInvalidState;

import java.util.Locale;

public class AIOpenaAIBuilder {

    private static final AIOpenaAIBuilder INSTANCE = new AIOpenaAIBuilder();

    public static AIOpenaAIBuilder get() {
        return INSTANCE;
    }

    public boolean isConfigured() {
        return true;
    }

    public OutputAIModel askInput(Long id, String text) throws ExceptionInvalidState {
        if (text == null || text.trim().isEmpty()) {
            throw new ExceptionInvalidState("Informe um texto para a Inteligencia Artificial.");
        }
        String texto = text.trim();
        if (id != null && id == InputModelFactory.MAIUSCULAS) {
            return new OutputAIModel("Converter para maiúsculas: " + texto, texto.toUpperCase(new Locale("pt", "BR")));
        }
        if (id != null && id == InputModelFactory.RESUMIR) {
            int fim = texto.indexOf('.');
            return new OutputAIModel("Resumir: " + texto, fim < 0 ? texto : texto.substring(0, fim + 1));
        }
        throw new ExceptionInvalidState("Opção de Inteligencia Artificial desconhecida: " + id);
    }
}
