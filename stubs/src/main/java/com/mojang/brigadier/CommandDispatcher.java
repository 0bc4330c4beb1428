// Stand-in for Brigadier's CommandDispatcher: literal nodes and greedy-string arguments,
// run from a typed command line or asked for the completions of a partial one.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", true, null, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.children.add(node);
        return node;
    }

    public int execute(String input, S source) {
        CommandContext<S> context = new CommandContext<>(source);
        CommandNode<S> node = root;
        int start = 0;
        while (start < input.length()) {
            String rest = input.substring(start);
            String word = rest.split(" ", 2)[0];
            CommandNode<S> next = null;
            for (CommandNode<S> child : node.children) {
                if (!child.literal) {
                    // Any argument takes the rest of the line as a string, unlike Brigadier, which
                    // parses it by its ArgumentType.
                    context.arguments.put(child.name, rest);
                    start = input.length();
                    next = child;
                    break;
                }
                if (child.name.equals(word)) {
                    start += word.length() + 1;
                    next = child;
                    break;
                }
            }
            if (next == null) {
                // Throws IllegalArgumentException, unlike Brigadier, which throws the checked
                // CommandSyntaxException.
                throw new IllegalArgumentException("Unknown or incorrect command: " + input);
            }
            node = next;
        }
        if (node.command == null) {
            throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        }
        return node.command.run(context);
    }

    /**
     * Takes the raw input and source, unlike Brigadier's version, which takes parse results.
     */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        CommandContext<S> context = new CommandContext<>(source);
        CommandNode<S> node = root;
        int start = 0;
        while (true) {
            String rest = input.substring(start);
            int space = rest.indexOf(' ');
            SuggestionsBuilder builder = new SuggestionsBuilder(input, start);
            CommandNode<S> next = null;
            for (CommandNode<S> child : node.children) {
                if (!child.literal) {
                    return child.suggestions == null ? builder.buildFuture() : child.suggestions.getSuggestions(context, builder);
                }
                if (space < 0 && child.name.startsWith(rest)) {
                    builder.suggest(child.name);
                } else if (space >= 0 && child.name.equals(rest.substring(0, space))) {
                    next = child;
                }
            }
            if (next == null) {
                return builder.buildFuture();
            }
            node = next;
            start += space + 1;
        }
    }
}
