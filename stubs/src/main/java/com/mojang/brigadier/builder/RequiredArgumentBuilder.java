// Stand-in for Brigadier's RequiredArgumentBuilder: a greedy-string argument node with its suggestion provider.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.tree.CommandNode;

public class RequiredArgumentBuilder<S> extends ArgumentBuilder<S, RequiredArgumentBuilder<S>> {
    private final String name;
    private SuggestionProvider<S> suggestionsProvider;

    protected RequiredArgumentBuilder(String name) {
        this.name = name;
    }

    /**
     * No ArgumentType is taken, unlike Brigadier's argument(name, type).
     */
    public static <S> RequiredArgumentBuilder<S> argument(String name) {
        return new RequiredArgumentBuilder<>(name);
    }

    public RequiredArgumentBuilder<S> suggests(SuggestionProvider<S> provider) {
        this.suggestionsProvider = provider;
        return this;
    }

    @Override
    protected RequiredArgumentBuilder<S> getThis() {
        return this;
    }

    @Override
    public CommandNode<S> build() {
        return build(name, false, suggestionsProvider);
    }
}
