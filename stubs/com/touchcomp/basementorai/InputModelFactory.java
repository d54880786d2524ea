/*
 * Stand-in for the AI service's prompt list, which is not available: the prompts the stand-in
 * AIOpenaAIBuilder answers.
 */
package com.touchcomp.basementorai;

import com.touchcomp.basementorai.model.InputAIModel;

import java.util.Arrays;
import java.util.List;

public class InputModelFactory {

    public static final long MAIUSCULAS = 1L;
    public static final long RESUMIR = 2L;

    public List<InputAIModel> getInputs() {
        return Arrays.asList(
                new InputAIModel(MAIUSCULAS, "Converter para maiúsculas"),
                new InputAIModel(RESUMIR, "Resumir"));
    }
}
